/*
 * Lists speakers with name, company, position and a favourite icon in the ponentes_listitem
 * layout. Recycled rows are reused through a ViewHolder kept in the view tag. There is no filter,
 * and the initial-letter header is hidden on every row.
 */
package congreso.wdreams.com.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import congreso.wdreams.com.objetos.Ponente;

import fenvenex.wdreams.com.R;

import java.util.List;

public class PonentesPonenciasAdaptador extends ArrayAdapter<Ponente> {

    private List<Ponente> listaPonentes;
    private Activity context;

    /**
     * Shares the ponentes_listitem layout. The context must be an Activity because of the cast,
     * and the list is held by reference.
     */
    public PonentesPonenciasAdaptador(Context context, List<Ponente> objects) {
        super(context, R.layout.ponentes_listitem, objects);
        this.context = (Activity) context;
        this.listaPonentes = objects;
    }

    @Override
    @SuppressWarnings( "deprecation" )
    public View getView(int position, View convertView, ViewGroup parent) {

        View item = convertView;
        ViewHolder holder;

        if (item == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            item = inflater.inflate(R.layout.ponentes_listitem, null);

            holder = new ViewHolder();
            holder.txtPonenteLetra = (TextView) item.findViewById(R.id.txtPonenteLetra);
            holder.txtPonenteNombre = (TextView) item.findViewById(R.id.txtPonenteNombre);
            holder.txtPonenteEmpresa = (TextView) item.findViewById(R.id.txtPonenteEmpresa);
            holder.txtPonenteCargo = (TextView) item.findViewById(R.id.txtPonenteCargo);
            holder.imgFavoritoPonente = (ImageView) item.findViewById(R.id.imgFavoritoPonente);

            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }        

        // Every row is filled, recycled ones too
        holder.txtPonenteLetra.setVisibility(View.GONE);

        // The name comes from Ponente.toString, so its format is whatever that method returns.
        holder.txtPonenteNombre.setText(listaPonentes.get(position).toString());
        holder.txtPonenteEmpresa.setText(listaPonentes.get(position).getEmpresa());
        holder.txtPonenteCargo.setText(listaPonentes.get(position).getCargo());
        // Resource id 0 clears the background, so a recycled row does not keep another speaker's
        // star.
        if (listaPonentes.get(position).isFavorito())
            holder.imgFavoritoPonente.setBackgroundResource(R.drawable.favorito_on);
        else
            holder.imgFavoritoPonente.setBackgroundResource(0);

        return (item);
    }

    /**
     * txtPonenteLetra is kept so the shared layout's header can be hidden on each bind.
     */
    private static class ViewHolder {
        TextView txtPonenteLetra;
        TextView txtPonenteNombre;
        TextView txtPonenteEmpresa;
        TextView txtPonenteCargo;
        ImageView imgFavoritoPonente;
    }

}
