/*
 * Binds Programa items to rows showing a header, the name, place, time, favourite star and a
 * category colour, and filters them by text. The bHora flag picks between two modes. With bHora
 * set, the header shows the start time and the filter ignores the day; otherwise the header shows
 * the day. listaProgramas holds the rows shown and is replaced by each published filter result.
 * listaFiltrada is a one-time copy of the first list the filter saw, and every search scans it.
 * Rows are inflated through the Activity the context must be.
 */
package congreso.wdreams.com.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import congreso.wdreams.com.funciones.Funciones;
import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.ArrayList;
import java.util.List;

public class ProgramasAdaptador extends ArrayAdapter<Programa> {

    private Activity context;
    /**
     * Rows currently shown; getCount, getItem and getView all read this list, not the superclass
     * storage.
     */
    private List<Programa> listaProgramas;
    /**
     * Null until the first filtering, then the full copy that every later search scans and that an
     * empty search republishes.
     */
    private List<Programa> listaFiltrada;
    /**
     * Fixed at construction; it also decides which isb flag controls header visibility and which
     * header routine the filter runs.
     */
    private boolean bHora;

    public ProgramasAdaptador(Context context, List<Programa> objects, boolean bHora) {

        super(context, R.layout.programas_listitem, objects);
        this.bHora = bHora;
        this.context = (Activity) context;
        listaProgramas = objects;
    }

    @Override
    public int getCount() {
        return listaProgramas.size();
    }

    @Override
    public Programa getItem(int pos) {
        return listaProgramas.get(pos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View item = convertView;
        ViewHolder holder;

        if (item == null) {

            //Inicializamos.
            item = context.getLayoutInflater().inflate(R.layout.programas_listitem, null);
            holder = new ViewHolder();
            holder.txtProgramaDia = (TextView) item.findViewById(R.id.txtProgramaDia);
            holder.viewPrograma = item.findViewById(R.id.viewPrograma);
            holder.txtProgramaNombre = (TextView) item.findViewById(R.id.txtProgramaNombre);
            holder.txtProgramaLugar = (TextView) item.findViewById(R.id.txtProgramaLugar);
            holder.txtProgramaHora = (TextView) item.findViewById(R.id.txtProgramaHora);
            holder.imgFavoritoPrograma = (ImageView) item.findViewById(R.id.imgFavoritoPrograma);

            item.setTag(holder);

        } else {

            holder = (ViewHolder) item.getTag();
        }

        // In time mode the first five characters are the start time, e.g. "09:30 - 11:00" gives
        // "09:30"; getHora must then have at least five characters.
        if (!bHora)
            holder.txtProgramaDia.setText(listaProgramas.get(position).getDia());
        else
            holder.txtProgramaDia.setText(listaProgramas.get(position).getHora().substring(0, 5));

        holder.txtProgramaNombre.setText(listaProgramas.get(position).getNombre());

        holder.txtProgramaLugar.setText(listaProgramas.get(position).getLugar());

        // getHora must contain "-" or vTextTemp[1] throws. For "18:00 - 00:00" the parts are
        // "18:00 " and " 00:00", so only "18:00 " is shown. For "09:30 - 11:00" the whole text is
        // shown. For "18:00-00:00" the second part lacks the leading space, so the whole text is
        // shown.
        String TextTemp = listaProgramas.get(position).getHora();
        String[] vTextTemp = TextTemp.split("-");
        String TextHora = "";
        if (vTextTemp[1].equals(" 00:00"))
            TextHora = vTextTemp[0];
        else
            TextHora = TextTemp;

        holder.txtProgramaHora.setText(TextHora);

        // The header's visibility follows the flag matching the mode; both branches reset it
        // because rows are recycled.
        if (!bHora) {
            if (listaProgramas.get(position).isbFecha())
                holder.txtProgramaDia.setVisibility(View.VISIBLE);
            else
                holder.txtProgramaDia.setVisibility(View.GONE);
        } else {
            if (listaProgramas.get(position).isbHora())
                holder.txtProgramaDia.setVisibility(View.VISIBLE);
            else
                holder.txtProgramaDia.setVisibility(View.GONE);
        }

        // Resource 0 clears a star left on a recycled row.
        if (listaProgramas.get(position).isFavorito())
            holder.imgFavoritoPrograma.setBackgroundResource(R.drawable.favorito_on);
        else
            holder.imgFavoritoPrograma.setBackgroundResource(0);

        // An empty colour gives transparent, which also clears a recycled row; any other value
        // must be a format Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (!listaProgramas.get(position).getCategoria().getColor().equals(""))
            holder.viewPrograma.setBackgroundColor(Color.parseColor(listaProgramas.get(position).getCategoria().getColor()));
        else
            holder.viewPrograma.setBackgroundColor(Color.TRANSPARENT);

        return item;

    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Runs on the UI thread and makes the result the shown list before redrawing.
                listaProgramas = (List) results.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();


                // Copied only on the first filtering, so searches keep covering all items after
                // the shown list has shrunk.
                if (listaFiltrada == null)
                    synchronized (this) {
                        listaFiltrada = new ArrayList<Programa>(listaProgramas);
                    }


                if (constraint != null && constraint.length() != 0) {

                    ArrayList<Programa> filteredProgramas = new ArrayList<Programa>();
                    String busqueda = constraint.toString();
                    for (Programa p : listaFiltrada) {
                        String dataName = p.getNombre();
                        String dataLugar = p.getLugar();
                        String dataHora = p.getHora();
                        String dataDia = p.getDia();
                        // The else-if chain adds each item at most once; the day is searched only
                        // in day mode, so in time mode a day match alone excludes the item.
                        if (Funciones.busca(dataName, busqueda)) {
                            filteredProgramas.add(p);
                            continue;
                        } else if (Funciones.busca(dataLugar, busqueda)) {
                            filteredProgramas.add(p);
                            continue;
                        } else if (Funciones.busca(dataHora, busqueda)) {
                            filteredProgramas.add(p);
                        } else if (Funciones.busca(dataDia, busqueda) && !bHora) {
                            filteredProgramas.add(p);
                        }
                    }

                    // The header routine matching bHora runs on the result, so headers are placed
                    // for the rows that will actually be shown.
                    if (bHora)
                        Funciones.estableceHoraPonencias(filteredProgramas);
                    else
                        Funciones.estableceFechaPonencias(filteredProgramas);
                    results.count = filteredProgramas.size();
                    results.values = filteredProgramas;


                } else {
                    // For a null or empty search, headers are recomputed on the full copy and that
                    // same list is published.
                    synchronized (this) {

                        if (bHora)
                            Funciones.estableceHoraPonencias(listaFiltrada);
                        else
                            Funciones.estableceFechaPonencias(listaFiltrada);
                        results.values = listaFiltrada;
                        results.count = listaFiltrada.size();
                    }
                }
                return results;
            }
        };

    }

    /**
     * Caches one row's views; viewPrograma is a plain View whose background shows the category
     * colour.
     */
    private static class ViewHolder {
        TextView txtProgramaDia;
        View viewPrograma;
        TextView txtProgramaNombre;
        TextView txtProgramaLugar;
        TextView txtProgramaHora;
        ImageView imgFavoritoPrograma;

    }

}
